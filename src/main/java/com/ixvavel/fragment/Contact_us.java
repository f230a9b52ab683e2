/*
 * Contact screen. Tapping the get-in-touch text opens a CustomizeDialog showing a phone number
 * with Call and Cancel buttons. Call dials the number directly with ACTION_CALL when CALL_PHONE is
 * already granted. Otherwise it only requests the permission, so the user must tap again after
 * granting. Either button closes the dialog, and the back key returns to MainActivity.
 */
package com.ixvavel.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixvavel.proteqtor.MainActivity;
import com.ixvavel.proteqtor.R;
import com.ixvavel.utils.CustomizeDialog;

public class Contact_us extends Fragment {

    private TextView mTextViewGetInTouch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.contact_us_fragment, container, false);
       
        // Focus is needed so the key listener below receives the back key.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    // Only a back key-down is consumed; other keys return false.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Intent in = new Intent(getActivity(),
                                MainActivity.class);
                        startActivity(in);
                        getActivity().finish();
                        return true;
                    }
                }
                return false;
            }
        });
        mTextViewGetInTouch = (TextView) v.findViewById(R.id.text_view_get_in_touch);
        
        mTextViewGetInTouch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final CustomizeDialog customizeDialog = new CustomizeDialog(getActivity());
				// The layout is set before show(), and its views are looked up afterwards from the
				// dialog, not from the fragment.
				customizeDialog.setContentView(R.layout.call_get_in_touch);
				customizeDialog.show();
				TextView textView = (TextView)customizeDialog.findViewById(R.id.message);
				Button buttoncall = (Button)customizeDialog.findViewById(R.id.btn_call);
				Button buttoncancel = (Button)customizeDialog.findViewById(R.id.btn_cancel);
				// The same literal is dialled at the call below, so both must change together.
				textView.setText("05550100100");
				buttoncall.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
						if (permissionCheck != PackageManager.PERMISSION_GRANTED){
							// This tap places no call, because the permission result arrives
							// asynchronously with request code 0.
							ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.CALL_PHONE},0);
						}else{
							startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + "05550100100")));
						}
						customizeDialog.dismiss();
					}
				});
				
				buttoncancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						customizeDialog.dismiss();
					}
				});
			}
		});
        
        return v;
    }

    public Contact_us() {

    }

    /**
     * Returns a fragment with an empty argument Bundle that nothing here reads.
     */
    public static Contact_us newInstance() {
		Contact_us fragment = new Contact_us();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

}
