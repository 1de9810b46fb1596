/*
 * Removes index 1 from the three parallel answer lists together, keeping them aligned, then
 * refreshes the fragment.
 */
package com.jaltafen.paipai_wrong_book.fragment

internal class DetailFragment2_onViewCreated_16_5_1(
    private val fragment: DetailFragment2
) : Function0<Unit> {
  override fun invoke() {
    fragment.model.answerPaths.removeAt(1);
     fragment.model.answerPictures.removeAt(1);
     fragment.model.degreeAnswer.removeAt(1);
     fragment.refresh();
  }
}
