/*
 * Passes the config request's untyped onNext value to CustomHomeFragment.onAppConfigLoaded,
 * holding that fragment until the response arrives.
 */
package com.lanrafen.ui.fragment;

import com.lanrafen.data.SimpleObserver;
import com.lanrafen.http.ApiResult;

final class CustomHomeFragmentConfigObserver implements SimpleObserver {
  private final CustomHomeFragment fragment;

  CustomHomeFragmentConfigObserver(CustomHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onNext(Object apiResult) {
    this.fragment.onAppConfigLoaded((ApiResult) apiResult);
  }
}
