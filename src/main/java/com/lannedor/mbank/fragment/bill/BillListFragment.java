/*
 * Shows the bill list by inflating the same fragment_page layout, with no logic of its own.
 */
package com.lannedor.mbank.fragment.bill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lannedor.mbank.parsian.R;

import unnamed.BaseFragment;

/** The bill list (page 1047). */
public class BillListFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the view to the fragment manager.
        return inflater.inflate(R.layout.fragment_page, container, false);
    }
}
