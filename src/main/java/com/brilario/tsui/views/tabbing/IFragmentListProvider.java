/*
 * Supplies, on request, the TSFragment pages a tabbing fragment shows, in list order.
 */
package com.brilario.tsui.views.tabbing;

import com.brilario.tsui.views.TSFragment;

import java.util.List;

public interface IFragmentListProvider {
  List<TSFragment> getFragments();
}
