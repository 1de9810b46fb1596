/*
 * Adapts a delete action into a no-argument function that just runs it.
 */
package com.jaltafen.paipai_wrong_book.fragment

internal class DetailFragment2_deleteHint_1(
    private val delete: () -> Unit
) : Function0<Unit> {
  override fun invoke() = delete()
}
