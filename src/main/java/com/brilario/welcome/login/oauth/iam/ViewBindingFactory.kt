/*
 * Inflates the OAuth login layout binding with the activity's layout inflater, as the no-argument
 * function that IAMLoginActivity passes to lazy.
 */
package com.brilario.welcome.login.oauth.iam

import androidx.appcompat.app.AppCompatActivity
import com.brilario.databinding.ActivityOauthLoginBinding

class ViewBindingFactory(private val activity: AppCompatActivity) : Function0<ActivityOauthLoginBinding> {
    override fun invoke(): ActivityOauthLoginBinding {
        return ActivityOauthLoginBinding.inflate(activity.layoutInflater)
    }
}
