/*
 * Binds the editor activity's toolbar, rich-text editor and title field from its view tree into
 * its fields, and clears them again on unbind.
 */
package com.briteria.pupu.ui.edit;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault;
import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity_ViewBinding;

public class EditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditActivity target;

  public EditActivity_ViewBinding(EditActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public EditActivity_ViewBinding(EditActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, so
    // binding fails at once.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.edit_tool_layout, "field 'mToolbar'", ARE_ToolbarDefault.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.arEditText, "field 'mEditText'", AREditText.class);
    target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'mEditTitle'", EditText.class);
  }

  @Override
  public void unbind() {
    EditActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEditText = null;
    target.mEditTitle = null;

    // The base class clears its own bindings after this class has cleared its fields.
    super.unbind();
  }
}
