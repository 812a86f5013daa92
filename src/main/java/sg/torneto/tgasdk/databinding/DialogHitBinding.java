/*
 * Binds the dialog_hit layout to typed fields. inflate builds the view tree, and bind finds six
 * child views by id and throws if any is absent. The binding keeps the root ConstraintLayout for
 * getRoot, while callers use the final fields for tvMsg, tvLeft, tvRight, llBottom, v1 and vLine.
 */
package sg.torneto.tgasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.torneto.tgasdk.R;

public final class DialogHitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final View v1;

  @NonNull
  public final View vLine;

  private DialogHitBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llBottom,
      @NonNull TextView tvLeft, @NonNull TextView tvMsg, @NonNull TextView tvRight,
      @NonNull View v1, @NonNull View vLine) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.tvLeft = tvLeft;
    this.tvMsg = tvMsg;
    this.tvRight = tvRight;
    this.v1 = v1;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attach set to false so the inflater can build layout params from it, then
    // attaches by hand. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.dialog_hit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHitBinding bind(@NonNull View rootView) {
    String missingName;
    // Labeled block. A failed lookup records the field name and breaks past the return to the
    // throw. Lookups run in field order, so only the first missing id is reported; if tvMsg is
    // absent, the message ends with tvMsg.
    missingId: {
      LinearLayout llBottom = (LinearLayout) rootView.findViewById(R.id.llBottom);
      if (llBottom == null) {
        missingName = "llBottom";
        break missingId;
      }

      TextView tvLeft = (TextView) rootView.findViewById(R.id.tvLeft);
      if (tvLeft == null) {
        missingName = "tvLeft";
        break missingId;
      }

      TextView tvMsg = (TextView) rootView.findViewById(R.id.tvMsg);
      if (tvMsg == null) {
        missingName = "tvMsg";
        break missingId;
      }

      TextView tvRight = (TextView) rootView.findViewById(R.id.tvRight);
      if (tvRight == null) {
        missingName = "tvRight";
        break missingId;
      }

      View v1 = rootView.findViewById(R.id.v1);
      if (v1 == null) {
        missingName = "v1";
        break missingId;
      }

      View vLine = rootView.findViewById(R.id.vLine);
      if (vLine == null) {
        missingName = "vLine";
        break missingId;
      }

      // Casts rootView to ConstraintLayout, so a root of another type throws ClassCastException
      // even when every id is found.
      return new DialogHitBinding((ConstraintLayout) rootView, llBottom, tvLeft, tvMsg, tvRight, v1,
          vLine);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
