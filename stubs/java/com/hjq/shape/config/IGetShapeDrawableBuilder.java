// Stand-in for ShapeView's com.hjq.shape.config.IGetShapeDrawableBuilder (library not served):
// a view whose background is drawn by a ShapeDrawableBuilder.
package com.hjq.shape.config;

import com.hjq.shape.builder.ShapeDrawableBuilder;

public interface IGetShapeDrawableBuilder {

    ShapeDrawableBuilder getShapeDrawableBuilder();
}
