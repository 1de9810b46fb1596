/*
 * Removes index 2 from the three parallel answer lists together, keeping them aligned, then
 * refreshes the fragment.
 */
package com.jaltafen.paipai_wrong_book.fragment

internal class DetailFragment2_onViewCreated_16_6_1(
    private val fragment: DetailFragment2
) : Function0<Unit> {
  override fun invoke() {
    fragment.model.answerPaths.removeAt(2);
     fragment.model.answerPictures.removeAt(2);
     fragment.model.degreeAnswer.removeAt(2);
     fragment.refresh();
  }
}
