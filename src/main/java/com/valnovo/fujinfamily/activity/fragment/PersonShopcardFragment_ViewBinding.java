/*
 * Butter Knife binding that looks up tab and personAddress in the root view and clears both fields
 * again on unbind.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;
import com.google.android.material.tabs.TabLayout;

public class PersonShopcardFragment_ViewBinding implements Unbinder {
  private PersonShopcardFragment target;

  @UiThread
  public PersonShopcardFragment_ViewBinding(PersonShopcardFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or has the wrong type, using the quoted field description in the
    // message.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.personAddress = Utils.findRequiredViewAsType(source, R.id.person_address, "field 'personAddress'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonShopcardFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.personAddress = null;
  }
}
