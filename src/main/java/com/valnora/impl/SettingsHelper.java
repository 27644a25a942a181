package com.valnora.impl;

import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Binds the rows of a settings page to their views. A select row shows the chosen item in its
 * view and opens a list dialog on a click (on the view or on its row layout); a text or number row
 * shows its value and opens an input dialog, which keeps open while the input is too long, too
 * short, not a number or refused by the row's validator. A switch or check box row (a
 * CompoundButton, toggled by its row too) and a seek bar row pass each change on. The listener
 * hears only the changes that the user makes.
 */
public class SettingsHelper {

    public interface OnCheckedListener {
        void onChecked(Item item, boolean checked);
    }

    public interface OnSeekListener {
        void onProgressChanged(Item item, int progress, boolean fromUser);
    }

    public interface OnSelectListener {
        void onSelect(Item item, String text, int position);
    }

    static final int TEXT = 0, LINES = 1, NUMBER = 2, SELECT = 3, CHECK = 4, SEEK = 5;

    protected final com.zalvatia.b.c.AfPager host;

    public SettingsHelper(com.zalvatia.b.c.AfPager host) {
        this.host = host;
    }

    /**
     * A new row of the kind on the view.
     */
    protected Item newItem(int kind, View view) {
        return new Item(kind, view);
    }

    public Item bindSelect(int id, CharSequence[] items) {
        Item item = newItem(SELECT, host.findViewById(id));
        item.items = items;
        return item;
    }

    public Item bindSwitch(int id) {
        return newItem(CHECK, host.findViewById(id));
    }

    public Item bindCheckBox(int id) {
        return newItem(CHECK, host.findViewById(id));
    }

    public Item bindSeekBar(int id) {
        return newItem(SEEK, host.findViewById(id));
    }

    /**
     * A row.
     */
    public class Item {

        final int kind;
        final View view;
        String title;
        Object value;
        CharSequence[] items;
        int selection = -1;
        int maxLength;
        String maxTip;
        int minLength;
        String unit;
        private boolean silent;
        private OnSelectListener selectListener;
        private OnCheckedListener checkedListener;
        private OnSeekListener seekListener;

        protected Item(int kind, View view) {
            this.kind = kind;
            this.view = view;
            if (view instanceof CompoundButton) {
                ((CompoundButton) view).setOnCheckedChangeListener((button, checked) -> {
                    if (!silent && checkedListener != null) {
                        checkedListener.onChecked(this, checked);
                    }
                });
            } else if (view instanceof SeekBar) {
                ((SeekBar) view).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (!silent && seekListener != null) {
                            seekListener.onProgressChanged(Item.this, progress, fromUser);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
            } else if (view != null) {
                view.setOnClickListener(v -> open());
            }
        }

        /**
         * The row's layout: a click on it acts as one on the view.
         */
        public Item layout(int id) {
            View row = host.findViewById(id);
            if (row != null && kind == CHECK) {
                row.setOnClickListener(v -> ((CompoundButton) view).toggle());
            } else if (row != null && kind != SEEK) {
                row.setOnClickListener(v -> open());
            }
            return this;
        }

        /**
         * The dialog's title.
         */
        public Item title(int res) {
            title = host.getContext().getString(res);
            return this;
        }

        public Item selection(int position) {
            selection = position;
            show();
            return this;
        }

        public Item checked(boolean checked) {
            silent = true;
            ((CompoundButton) view).setChecked(checked);
            silent = false;
            return this;
        }

        public Item max(int max) {
            ((SeekBar) view).setMax(max);
            return this;
        }

        public Item progress(int progress) {
            silent = true;
            ((SeekBar) view).setProgress(progress);
            silent = false;
            return this;
        }

        public Item listener(OnSelectListener listener) {
            selectListener = listener;
            return this;
        }

        public Item listener(OnCheckedListener listener) {
            checkedListener = listener;
            return this;
        }

        public Item listener(OnSeekListener listener) {
            seekListener = listener;
            return this;
        }

        /**
         * Shows the value (with its unit) or the chosen item in the view.
         */
        void show() {
            if (view instanceof TextView && !(view instanceof CompoundButton)) {
                if (kind == SELECT) {
                    ((TextView) view).setText(selection >= 0 && selection < items.length ? items[selection] : "");
                } else {
                    ((TextView) view).setText(value == null ? "" : value + (unit == null ? "" : unit));
                }
            }
        }

        private void open() {
            com.zalvatia.b.AfDialogBuilder dialogs = com.zalvatia.AfFramework.dialog(host.getContext());
            if (kind == SELECT) {
                String[] names = new String[items.length];
                for (int i = 0; i < items.length; i++) {
                    names[i] = String.valueOf(items[i]);
                }
                dialogs.showItems(title, names, (dialog, which) -> choose(which));
            } else {
                int type = kind == NUMBER ? InputType.TYPE_CLASS_NUMBER : kind == LINES
                        ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE : InputType.TYPE_CLASS_TEXT;
                String current = value != null ? String.valueOf(value)
                        : view instanceof TextView ? ((TextView) view).getText().toString() : "";
                dialogs.showInput(title, current, type, (edit, text) -> {
                    String error = accept(text);
                    if (error != null) {
                        edit.setError(error);
                    }
                    return error == null;
                });
            }
        }

        private void choose(int position) {
            selection = position;
            show();
            if (selectListener != null) {
                selectListener.onSelect(this, String.valueOf(items[position]), position);
            }
        }

        /**
         * Takes the input; the reason if it is refused.
         */
        private String accept(String text) {
            if (maxLength > 0 && text.length() > maxLength) {
                return maxTip != null ? maxTip : "最多输入" + maxLength + "个字";
            }
            if (text.length() < minLength) {
                return "至少输入" + minLength + "个字";
            }
            try {
                text = validate(text);
            } catch (Exception e) {
                return e.getMessage();
            }
            if (kind == NUMBER) {
                int number;
                try {
                    number = Integer.parseInt(text.trim());
                } catch (NumberFormatException e) {
                    return "请输入数字";
                }
                value = number;
                show();
                onNumber(number);
            } else {
                value = text;
                show();
                onText(text);
            }
            return null;
        }

        /**
         * The input as it is taken; throws with the reason to refuse it.
         */
        protected String validate(String text) throws Exception {
            return text;
        }

        protected void onText(String text) {
        }

        protected void onNumber(int number) {
        }
    }
}
