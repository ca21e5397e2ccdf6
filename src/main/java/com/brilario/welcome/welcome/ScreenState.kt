/*
 * Five singleton screen states; the view model's eventFlow carries values of this type.
 */
package com.brilario.welcome.welcome

sealed class ScreenState {
  object Initial : ScreenState()

  object Loading : ScreenState()

  object Ready : ScreenState()

  object Failed : ScreenState()

  object Empty : ScreenState()
}
