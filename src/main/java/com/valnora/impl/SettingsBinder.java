package com.valnora.impl;

import android.view.View;

/**
 * The settings rows with typed listeners (see SettingsHelper): textRow(id) a text row,
 * linesRow(id) a multi-line text row, numberRow(id) a number row, selectRow(id, items) a select
 * row.
 */
public class SettingsBinder extends SettingsHelper {

    /**
     * Hears the text that a text row takes.
     */
    public interface OnTextListener {
        void onText(Row item, String text);
    }

    /**
     * Hears the item chosen on a select row.
     */
    public interface OnChooseListener extends OnSelectListener {
        void onChoose(Row item, String text, int position);

        @Override
        default void onSelect(Item item, String text, int position) {
            onChoose((Row) item, text, position);
        }
    }

    /**
     * Hears the number that a number row takes.
     */
    public interface OnNumberListener {
        void onNumber(Row item, int number);
    }

    /**
     * Checks a text row's input: returns it as it is to be taken, or throws with the reason.
     */
    public interface Validator {
        String validate(String text) throws InvalidInputException;
    }

    /**
     * An input refused by a validator, with the reason shown to the user.
     */
    public static class InvalidInputException extends Exception {
        public InvalidInputException(String message) {
            super(message);
        }
    }

    public SettingsBinder(com.zalvatia.b.c.AfPager host) {
        super(host);
    }

    @Override
    protected Item newItem(int kind, View view) {
        return new Row(kind, view);
    }

    public Row textRow(int id) {
        return (Row) newItem(TEXT, host.findViewById(id));
    }

    public Row linesRow(int id) {
        return (Row) newItem(LINES, host.findViewById(id));
    }

    public Row numberRow(int id) {
        return (Row) newItem(NUMBER, host.findViewById(id));
    }

    public Row selectRow(int id, CharSequence[] items) {
        return (Row) bindSelect(id, items);
    }

    /**
     * A row with chained setters and typed listeners.
     */
    public class Row extends Item {

        private OnTextListener textListener;
        private OnNumberListener numberListener;
        private Validator validator;

        protected Row(int kind, View view) {
            super(kind, view);
        }

        /**
         * The row's layout.
         */
        public Row rowLayout(int layoutId) {
            layout(layoutId);
            return this;
        }

        /**
         * The dialog's title.
         */
        public Row dialogTitle(String title) {
            this.title = title;
            return this;
        }

        public Row dialogTitle(int titleRes) {
            title(titleRes);
            return this;
        }

        /**
         * The value, shown in the view.
         */
        public Row value(Object value) {
            this.value = value;
            show();
            return this;
        }

        /**
         * The longest input, with the message for a longer one (else a default).
         */
        public Row maxLength(int maxLength, String... tip) {
            this.maxLength = maxLength;
            this.maxTip = tip.length > 0 ? tip[0] : null;
            return this;
        }

        /**
         * A number: the selection of a select row, the value of a number row, the shortest input
         * of a text row.
         */
        public Row number(int number) {
            if (kind == SELECT) {
                selection(number);
            } else if (kind == NUMBER) {
                value = number;
            } else {
                minLength = number;
            }
            return this;
        }

        /**
         * The current value as text: on a select row, the item so named is chosen.
         */
        public Row text(String current) {
            if (kind == SELECT) {
                for (int i = 0; i < items.length; i++) {
                    if (String.valueOf(items[i]).equals(current)) {
                        selection = i;
                    }
                }
            } else {
                value = current;
            }
            show();
            return this;
        }

        /**
         * Shows the value in the view.
         */
        public Row showValue() {
            show();
            return this;
        }

        /**
         * The unit shown after the value.
         */
        public Row unit(String unit) {
            this.unit = unit;
            return this;
        }

        public Row listener(OnTextListener listener) {
            textListener = listener;
            return this;
        }

        public Row listener(OnChooseListener listener) {
            listener((OnSelectListener) listener);
            return this;
        }

        public Row listener(OnNumberListener listener) {
            numberListener = listener;
            return this;
        }

        public Row validator(Validator validator) {
            this.validator = validator;
            return this;
        }

        @Override
        protected String validate(String text) throws Exception {
            return validator == null ? text : validator.validate(text);
        }

        @Override
        protected void onText(String text) {
            if (textListener != null) {
                textListener.onText(this, text);
            }
        }

        @Override
        protected void onNumber(int number) {
            if (numberListener != null) {
                numberListener.onNumber(this, number);
            }
        }
    }
}
