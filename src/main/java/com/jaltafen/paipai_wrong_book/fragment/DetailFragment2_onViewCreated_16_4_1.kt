/*
 * Removes index 0 from the three parallel answer lists together, keeping them aligned, then
 * refreshes the fragment.
 */
package com.jaltafen.paipai_wrong_book.fragment

internal class DetailFragment2_onViewCreated_16_4_1(
    private val fragment: DetailFragment2
) : Function0<Unit> {
  override fun invoke() {
    fragment.model.answerPaths.removeAt(0);
     fragment.model.answerPictures.removeAt(0);
     fragment.model.degreeAnswer.removeAt(0);
     fragment.refresh();
  }
}
