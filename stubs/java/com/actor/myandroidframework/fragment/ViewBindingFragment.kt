// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.fragment.ViewBindingFragment (library not
// served): onCreateView inflates the *Binding class a subclass names as type argument (its static
// inflate(LayoutInflater, ViewGroup, boolean)) and returns its root.
package com.actor.myandroidframework.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

open class ViewBindingFragment<VB : ViewBinding> : ActorBaseFragment() {

    lateinit var viewBinding: VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        @Suppress("UNCHECKED_CAST")
        viewBinding = bindingClass()
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, container, false) as VB
        return viewBinding.root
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
