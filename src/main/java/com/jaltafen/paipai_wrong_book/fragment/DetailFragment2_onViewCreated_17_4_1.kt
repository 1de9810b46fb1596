/*
 * Removes index 0 from the three parallel remark lists together, keeping them aligned, then
 * refreshes the fragment.
 */
package com.jaltafen.paipai_wrong_book.fragment

internal class DetailFragment2_onViewCreated_17_4_1(
    private val fragment: DetailFragment2
) : Function0<Unit> {
  override fun invoke() {
    fragment.model.remarkPaths.removeAt(0);
     fragment.model.remarkPictures.removeAt(0);
     fragment.model.degreeRemark.removeAt(0);
     fragment.refresh();
  }
}
