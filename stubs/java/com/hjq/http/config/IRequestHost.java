// Stand-in for EasyHttp's com.hjq.http.config.IRequestHost (library not served): a request's host.
package com.hjq.http.config;

public interface IRequestHost {

    String getHost();
}
