/*
 * Extension functions on CoreModel that adapt different response envelope types (BaseBean,
 * BaseBean2Result, BaseBean3Data, BaseBean2T subtypes, BaseBeanAli, BaseBeanCG) to the shared
 * `get` call from the retrofit extension package. Each one passes along the api call, a success
 * adapter, the caller's error handler, a handler for a raw string `s`, and complete. The success
 * adapter either checks the envelope and turns a failure into an Error, or hands the whole
 * envelope to success unchecked. The string handler parses `s` as that envelope and reports it to
 * error on the Main dispatcher. Unless the caller supplies one, the error handler only calls
 * hideLoading.
 */
package com.jaltafen.paipai_wrong_book.network

import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.jaltafen.paipai_wrong_book.activity.HintActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.xulin.retrofit.bean.Error
import com.xulin.retrofit.extension.get
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 默认错误处理逻辑，获取到网络数据是调用
 * [hideLoading]
 */
suspend fun <T> CoreModel.get(
    api: suspend CoroutineScope.() -> BaseBean<T>,
    success: suspend CoroutineScope.(data: T) -> Unit,
    error: suspend CoroutineScope.(e: Error) -> Unit = { hideLoading() },
    complete: suspend CoroutineScope.() -> Unit = {}
) {
    get(api, { bean ->
        if (bean.success) {
            // A successful envelope whose data is null is still routed to error with its own
            // status and msg, so success never receives null here.
            if (bean.data != null) {
                success(bean.data!!)
            } else {
                error(Error(bean.status, bean.msg))
            }
        } else {
            error(Error(bean.status, bean.msg))
        }
    }, error, { s ->
        try {
            // Only status and msg are read from the parsed bean, so the data field does not need
            // to be parsed usefully.
            val bean = GsonUtils.fromJson<BaseBean<T>>(s, object : TypeToken<BaseBean<T>>() {}.type)
            // Both paths of this handler switch to Dispatchers.Main before calling error.
            withContext(Dispatchers.Main) {
                error(Error(bean.status, bean.msg))
            }
        } catch (throwable: Throwable) {
            // Any exception from parsing or reading the bean lands here, and it is reported with
            // the fixed code -1.
            throwable.printStackTrace()
            LogUtils.error("json解析错误: $s")
            withContext(Dispatchers.Main) {
                error(Error(-1, "json解析错误"))
            }
        }
    }, complete)
}

/**
 * 默认错误处理逻辑，获取到网络数据是调用
 * [hideLoading]
 */
suspend fun <T> CoreModel.get2Result(
    api: suspend CoroutineScope.() -> BaseBean2Result<T>,
    success: suspend CoroutineScope.(t: BaseBean2Result<T>) -> Unit,
    error: suspend CoroutineScope.(e: Error) -> Unit = { hideLoading() },
    complete: suspend CoroutineScope.() -> Unit = {}
) {
    get(api, { result ->
        if (result.isSuccess()) {
            success(result)
        } else {
            // A missing errorCode becomes -1, and a missing msg becomes the literal text "null".
            // For example, errorCode 3 with msg null gives Error(3, "null").
            error(Error(result.errorCode ?: -1, result.msg ?: "null"))
        }
    }, error, { s ->
        try {
            // Same fallback rules as the success path, so both routes build the error the same
            // way.
            val result = GsonUtils.fromJson<BaseBean2Result<T>>(s, object : TypeToken<BaseBean2Result<T>>() {}.type)
            withContext(Dispatchers.Main) {
                error(Error(result.errorCode ?: -1, result.msg ?: "null"))
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            LogUtils.error("json解析错误: $s")
            withContext(Dispatchers.Main) {
                error(Error(-1, "json解析错误"))
            }
        }
    }, complete)
}

/**
 * 默认错误处理逻辑，获取到网络数据是调用
 * [hideLoading]
 */
suspend fun <T> CoreModel.get3Data(
    api: suspend CoroutineScope.() -> BaseBean3Data<T>,
    success: suspend CoroutineScope.(data: BaseBean3Data<T>) -> Unit,
    error: suspend CoroutineScope.(e: Error) -> Unit = { hideLoading() },
    complete: suspend CoroutineScope.() -> Unit = {}
) {
    get(api, { data ->
        success(data)
    }, error, { s ->
        try {
            val data = GsonUtils.fromJson<BaseBean3Data<T>>(s, object : TypeToken<BaseBean3Data<T>>() {}.type)
            withContext(Dispatchers.Main) {
                // This envelope has no status fields, so the parsed object's toString becomes the
                // message and the code is always -1.
                error(Error(-1, data.toString()))
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            LogUtils.error("json解析错误: $s")
            withContext(Dispatchers.Main) {
                error(Error(-1, "json解析错误"))
            }
        }
    }, complete)
}

/**
 * 默认错误处理逻辑，获取到网络数据是调用
 * [hideLoading]
 */
suspend fun <T : BaseBean2T> CoreModel.get4T(
    api: suspend CoroutineScope.() -> T,
    success: suspend CoroutineScope.(t: T) -> Unit,
    error: suspend CoroutineScope.(e: Error) -> Unit = { hideLoading() },
    complete: suspend CoroutineScope.() -> Unit = {}
) {
    get(api, { t ->
        success(t)
    }, error, { s ->
        try {
            // T is bounded by BaseBean2T, and the parsed object is reported only through its
            // toString.
            val t = GsonUtils.fromJson<T>(s, object : TypeToken<T>() {}.type)
            withContext(Dispatchers.Main) {
                error(Error(-1, t.toString()))
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            LogUtils.error("json解析错误: $s")
            withContext(Dispatchers.Main) {
                error(Error(-1, "json解析错误"))
            }
        }
    }, complete)
}

/**
 * Passes the Ali envelope straight to success without checking it. Only the string handler
 * produces errors, with code -1.
 */
suspend fun <T> CoreModel.get5Ali(
    api: suspend CoroutineScope.() -> BaseBeanAli<T>,
    success: suspend CoroutineScope.(BaseBeanAli<T>) -> Unit,
    error: suspend CoroutineScope.(e: Error) -> Unit = { hideLoading() },
    complete: suspend CoroutineScope.() -> Unit = {}
) {
    get(api, { ali ->
        success(ali)
    }, error, { s ->
        try {
            val ali = GsonUtils.fromJson<BaseBeanAli<T>>(s, object : TypeToken<BaseBeanAli<T>>() {}.type)
            withContext(Dispatchers.Main) {
                error(Error(-1, ali.toString()))
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            LogUtils.error("json解析错误: $s")
            withContext(Dispatchers.Main) {
                error(Error(-1, "json解析错误"))
            }
        }
    }, complete)
}

/**
 * Works the same way as get5Ali, but for the CG envelope.
 */
suspend fun <T> CoreModel.get6CG(
    api: suspend CoroutineScope.() -> BaseBeanCG<T>,
    success: suspend CoroutineScope.(BaseBeanCG<T>) -> Unit,
    error: suspend CoroutineScope.(e: Error) -> Unit = { hideLoading() },
    complete: suspend CoroutineScope.() -> Unit = {}
) {
    get(api, { cg ->
        success(cg)
    }, error, { s ->
        try {
            val cg = GsonUtils.fromJson<BaseBeanCG<T>>(s, object : TypeToken<BaseBeanCG<T>>() {}.type)
            withContext(Dispatchers.Main) {
                error(Error(-1, cg.toString()))
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            LogUtils.error("json解析错误: $s")
            withContext(Dispatchers.Main) {
                error(Error(-1, "json解析错误"))
            }
        }
    }, complete)
}

/**
 * Like get, but success receives bean.data with no null check. The default error handler also
 * shows a toast for the failure.
 */
suspend fun <T> CoreModel.update(
    api: suspend CoroutineScope.() -> BaseBean<T>,
    success: suspend CoroutineScope.(data: T) -> Unit,
    error: suspend CoroutineScope.(e: Error) -> Unit = { e ->
        hideLoading()
        when {
            // Code 0 shows a toast only through HintActivity.check. Any other code except 200
            // shows a toast directly, so Error(-1, "json解析错误") shows one. Code 200 only hides the
            // loading indicator.
            e.code == 0 -> HintActivity.check { ToasterUtils.warning(e.message) }
            e.code != 200 -> ToasterUtils.warning(e.message)
        }
    },
    complete: suspend CoroutineScope.() -> Unit = {}
) {
    get(api, { bean ->
        if (bean.success) {
            // Unlike get, a successful envelope with null data is not routed to error.
            success(bean.data)
        } else {
            error(Error(bean.status, bean.msg))
        }
    }, error, { s ->
        try {
            val bean = GsonUtils.fromJson<BaseBean<T>>(s, object : TypeToken<BaseBean<T>>() {}.type)
            withContext(Dispatchers.Main) {
                error(Error(bean.status, bean.msg))
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            LogUtils.error("json解析错误: $s")
            withContext(Dispatchers.Main) {
                error(Error(-1, "json解析错误"))
            }
        }
    }, complete)
}
