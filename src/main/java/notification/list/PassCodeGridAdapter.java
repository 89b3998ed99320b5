/*
 * Supplies the cells of a phone-style passcode keypad to a grid: digits 1 to 9 with their letter
 * groups, a blank cell, 0, then another blank cell. Every cell is tagged with its index and given
 * the same touch listener, so that listener can tell keys apart by the tag. The adapter holds no
 * data objects; the index alone decides what a cell shows.
 */
package notification.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ios.notification.lockscreen.R;

public class PassCodeGridAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public View.OnTouchListener touchListener;

    public PassCodeGridAdapter(Context context, View.OnTouchListener touchListener) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.touchListener = touchListener;
    }

    public int getCount() {
        // Always twelve cells: indices 0 to 8 show 1 to 9, index 10 shows 0, and indices 9 and 11
        // are blank.
        return 12;
    }

    public Object getItem(int i) {
        // Cells carry no data object; the index stored as the view tag identifies each key.
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup parent) {
        // A new view is inflated on every call, so each cell starts with fresh visibility and
        // text.
        view = inflater.inflate(R.layout.pp_pass_code_gridview_item, (ViewGroup) null);
        TextView number = (TextView) view.findViewById(R.id.pass_code_gridview_item_number);
        TextView character = (TextView) view.findViewById(R.id.pass_code_gridview_item_character);
        // The tag is the cell index, not the digit: the "0" key is tagged 10, and "1" is tagged 0.
        view.setTag(Integer.valueOf(i));
        if (i >= 0 && i < 12) {
            switch (i) {
                case 0:
                    number.setText("1");
                    character.setText("");
                    break;
                case 1:
                    number.setText("2");
                    character.setText("A B C");
                    break;
                case 2:
                    number.setText("3");
                    character.setText("D E F");
                    break;
                case 3:
                    number.setText("4");
                    character.setText("G H I");
                    break;
                case 4:
                    number.setText("5");
                    character.setText("J K L");
                    break;
                case 5:
                    number.setText("6");
                    character.setText("M N O");
                    break;
                case 6:
                    number.setText("7");
                    character.setText("P Q R S");
                    break;
                case 7:
                    number.setText("8");
                    character.setText("T U V");
                    break;
                case 8:
                    number.setText("9");
                    character.setText("W X Y Z");
                    break;
                case 10:
                    number.setText("0");
                    character.setText("");
                    break;
                // Reached for indices 9 and 11, the blank cells on either side of 0.
                default:
                    number.setText("");
                    // Invisible, not gone, so the cell keeps its space in the grid and the other
                    // keys do not shift.
                    view.setVisibility(View.INVISIBLE);
                    character.setText("");
                    break;
            }
        }

        // Every cell shares the one listener passed to the constructor.
        view.setOnTouchListener(touchListener);
        return view;
    }
}
