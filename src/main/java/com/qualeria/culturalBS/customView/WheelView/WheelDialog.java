package com.qualeria.culturalBS.customView.WheelView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qualeria.culturalBS.R;

import java.util.ArrayList;

/**
 * Lists the items with the current value checked. Tapping an item closes the dialog and hands
 * that item to the listener.
 */
public class WheelDialog extends Dialog {

    private ArrayList<String> items;
    private ListView listView;
    private OnSexCListener listener;

    public WheelDialog(Context context, ArrayList<String> items) {
        super(context);
        this.items = items != null ? items : new ArrayList<String>();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customview_wheel_dialog);
        listView = findViewById(R.id.customview_wheel_lv);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_single_choice, this.items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onClick(WheelDialog.this.items.get(position));
                }
            }
        });
    }

    /**
     * Checks the given item; a value not in the list leaves nothing checked.
     */
    public void setvalue(String value) {
        int index = getItemIndex(value);
        if (index >= 0) {
            listView.setItemChecked(index, true);
            listView.setSelection(index);
        }
    }

    /**
     * Index of the item, or -1 when it is not in the list.
     */
    public int getItemIndex(String value) {
        return items.indexOf(value);
    }

    public void setSexListener(OnSexCListener listener) {
        this.listener = listener;
    }

    public interface OnSexCListener {
        void onClick(String value);
    }
}
