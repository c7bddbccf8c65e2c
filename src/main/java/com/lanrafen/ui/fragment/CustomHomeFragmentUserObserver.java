/*
 * Forwards the user-refresh result to the static CustomHomeFragment.onUserRefreshed; being
 * stateless, one shared INSTANCE serves every refresh.
 */
package com.lanrafen.ui.fragment;

import com.lanrafen.data.SimpleObserver;
import com.lanrafen.http.ApiResult;

final class CustomHomeFragmentUserObserver implements SimpleObserver {
  static final SimpleObserver INSTANCE = new CustomHomeFragmentUserObserver();

  private CustomHomeFragmentUserObserver() {
  }

  @Override
  public void onNext(Object apiResult) {
    CustomHomeFragment.onUserRefreshed((ApiResult) apiResult);
  }

}
