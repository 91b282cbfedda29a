/*
 * Binds a text view in the fragment's layout so that each change to its text is passed to the
 * fragment's typeChanged method, and removes that binding on unbind. The constructor looks up the
 * view and attaches a watcher. Unbind detaches that same watcher instance, which is why the view
 * and the watcher are kept in fields.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class UserRegisterFragment_ViewBinding implements Unbinder {
  private UserRegisterFragment target;

  private View transferTypeSelectView;

  private TextWatcher transferTypeSelectTextWatcher;

@UiThread
public UserRegisterFragment_ViewBinding(final UserRegisterFragment target, View source) {
  this.target = target;

  View view;
  view = Utils.findRequiredView(source, R.id.transfer_type_select, "method 'typeChanged'");
  transferTypeSelectView = view;
  transferTypeSelectTextWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Only onTextChanged forwards the new text; the before and after callbacks do nothing.
      target.typeChanged(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  };
  ((TextView) view).addTextChangedListener(transferTypeSelectTextWatcher);
}

  @Override
  @CallSuper
  public void unbind() {
    UserRegisterFragment target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of removing
    // the listener twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ((TextView) transferTypeSelectView).removeTextChangedListener(transferTypeSelectTextWatcher);
    transferTypeSelectTextWatcher = null;
    transferTypeSelectView = null;
  }
}
