/*
 * Opens the help overlay on the exercise detail screen. The click disables the pause layout, hides
 * the progress bar, and builds the help view from a layout. It wires three ways to close the help:
 * tapping the scroll area, pressing the close button, or cancelling the dialog. The help is shown
 * in a translucent full-screen dialog stored in the detail's helpDialog field, and the closing
 * handlers read that field and reverse these view changes.
 */
package com.evrorel.workouts;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mycompany.android.ui.OnPressButton;
import com.talvavio.MHLiteWorkouts.R;

final class HelpButtonClickListener implements View.OnClickListener
{
  final ExerciseDetail detail;
  
  HelpButtonClickListener(ExerciseDetail detail) {
    this.detail = detail;
  }
  
  /**
   * Hides the exercise screen and makes the navigation bar invisible (INVISIBLE keeps its space). Then
   * shows help in a full-screen translucent dialog.
   */
  public final void onClick(View view) {
    view.clearFocus();
    // Made non-clickable and non-focusable so taps and focus cannot reach it behind the help.
    this.detail.pauseLayout.setClickable(false);
    this.detail.pauseLayout.setFocusable(false);
    this.detail.pauseLayout.setVisibility(View.GONE);
    this.detail.progress.container.setVisibility(View.INVISIBLE);
    // Cleared and hidden while the dialog is built, then made clickable and visible only after the
    // dialog is shown.
    this.detail.helpLayout = 
      ((LinearLayout)this.detail.findViewById(R.id.LinearLayout05));
    this.detail.helpLayout.removeAllViews();
    this.detail.helpLayout.setVisibility(View.GONE);
    this.detail.helpLayout.setClickable(false);
    
    LayoutInflater inflater = 
      (LayoutInflater)this.detail.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    
    ViewGroup popView = 
      (ViewGroup)inflater.inflate(R.layout.helppop, null);
    
    ScrollView scrollView = 
      (ScrollView)popView.findViewById(R.id.ScrollView01);
    scrollView.setOnClickListener(new HelpCloseClickListener(detail));
    
    OnPressButton closeBtn = 
      (OnPressButton)popView.findViewById(R.id.PressButton01);
    
    // The close button switches between these three images for its pressed, normal and focused
    // states.
    closeBtn.setPressedResId(R.drawable.closebtnpress);
    closeBtn.setDefaultResId(R.drawable.closebtn);
    closeBtn.setFocusResId(R.drawable.closebtnfocus);
    
    closeBtn.markSelected();
    
    closeBtn.setOnClickListener(new HelpDialogCloseClick(detail));
    
    popView.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, 
        ViewGroup.LayoutParams.FILL_PARENT));
    
    this.detail.helpDialog = new Dialog(detail, android.R.style.Theme_Translucent_NoTitleBar);
    this.detail.helpDialog.addContentView(popView, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, 
        ViewGroup.LayoutParams.FILL_PARENT));
    
    // Cancelling the dialog, for example with the back key, runs the same close path as a tap.
    this.detail.helpDialog.setOnCancelListener(new HelpCloseClickListener(detail));
    this.detail.helpDialog.show();
    
    this.detail.helpLayout.setClickable(true);
    
    this.detail.helpLayout.setVisibility(View.VISIBLE);
  }
}
