/*
 * Adds a header grid of operation entries to a list view. getView inflates the header and binds
 * gvOperation, then dealWithTheView installs a HeaderOperationAdapter and a click listener that
 * toasts the tapped entry's title.
 */
package com.valnovo.fujinfamily.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.adapter.HeaderOperationAdapter;
import com.valnovo.fujinfamily.model.OperationEntity;
import com.valnovo.fujinfamily.util.CommonHttpUtil;

import java.util.List;

public class HeaderOperationView extends AbsHeaderView<List<OperationEntity>> {

    @BindView(R.id.gv_operation)
    FixedGridView gvOperation;

    public HeaderOperationView(Activity activity) {
        super(activity);
    }


    /**
     * Leaves the grid without an adapter unless the list is non-null with an even size of 2, 4 or
     * 6.
     */
    private void dealWithTheView(List<OperationEntity> dtos) {
        if (dtos == null) {
            return;
        }
        // For example a size of 3 passes this range check but fails the even check below, and a
        // size of 8 is rejected here.
        if (dtos.size() < 2 || dtos.size() > 6) {
            return;
        }
        if (dtos.size() % 2 != 0) {
            return;
        }
        final HeaderOperationAdapter adapter = new HeaderOperationAdapter(activity, dtos);
        gvOperation.setAdapter(adapter);
        gvOperation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the entity through the same adapter that fills the grid, so the position
                // maps directly to an entry.
                OperationEntity operationDto = adapter.getItem(position);
                CommonHttpUtil.showToast(activity, operationDto.getTitle());
            }
        });
    }

    @Override
    protected void getView(List<OperationEntity> dtos, ListView listView) {
        View view = inflater.inflate(R.layout.header_operation_layout, listView, false);
        ButterKnife.bind(this, view);

        dealWithTheView(dtos);

        listView.addHeaderView(view);
    }
}
