/*
 * Holds a bare View from the parent's context, which shows nothing.
 */
package com.jaltafen.paipai_wrong_book.global.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyHolder(parent: View) : RecyclerView.ViewHolder(View(parent.context))
