package com.brilario.home.ui.sage.navigation

import android.app.Activity

class SageNavigator(val activity: Activity)
