/*
 * Callback for a picker of up to three columns, getting one OptionPickModel for each column.
 */
package picker;

import com.cytalin.qianjie.model.OptionPickModel;

/**
 * Result of OptionsPickerHelper's option picker: the picked option of each column, null for a
 * column the picker does not have.
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(OptionPickModel option1, OptionPickModel option2, OptionPickModel option3);
}
