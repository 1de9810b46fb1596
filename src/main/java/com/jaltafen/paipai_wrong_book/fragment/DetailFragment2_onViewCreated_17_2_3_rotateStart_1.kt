/*
 * Callback whose only effect is calling refresh on the held fragment.
 */
package com.jaltafen.paipai_wrong_book.fragment

internal class DetailFragment2_onViewCreated_17_2_3_rotateStart_1(
    private val fragment: DetailFragment2
) : Function0<Unit> {
  override fun invoke() = fragment.refresh()
}
