/*
 * Gson type token for LoginUser; subclassing TypeToken captures that type for deserialization.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.LoginUser;
import com.google.gson.reflect.TypeToken;

class LoginUserTypeToken extends TypeToken<LoginUser> {
       LoginUserTypeToken(UserLoginFragment fragment) {
	}
}
