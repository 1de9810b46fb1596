// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.activity.ViewBindingActivity (library not
// served): in onCreate it inflates the *Binding class a subclass names as type argument (its static
// inflate(LayoutInflater)) and shows its root.
package com.actor.myandroidframework.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

open class ViewBindingActivity<VB : ViewBinding> : ActorBaseActivity() {

    lateinit var viewBinding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        viewBinding = bindingClass()
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        setContentView(viewBinding.root)
    }

    /**
     * The first ViewBinding class given as a type argument, looking from this class up its superclasses.
     */
    private fun bindingClass(): Class<*> {
        var c: Class<*>? = javaClass
        while (c != null && c != Any::class.java) {
            (c.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.forEach {
                if (it is Class<*> && ViewBinding::class.java.isAssignableFrom(it)) return it
            }
            c = c.superclass
        }
        throw IllegalStateException("${javaClass.name}: no ViewBinding type argument found")
    }
}
