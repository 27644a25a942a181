package com.valnora.impl;

import android.view.View;

/**
 * The settings rows under their short names (see SettingsHelper): a(id) a text row, b(id) a
 * multi-line text row, c(id) a number row, a(id, items) a select row.
 */
public class a_2 extends SettingsHelper {

    /**
     * Hears the text that a text row takes.
     */
    public interface l {
        void onText(a_3 item, String text);
    }

    /**
     * Hears the item chosen on a select row.
     */
    public interface h extends OnSelectListener {
        void onChoose(a_3 item, String text, int position);

        @Override
        default void onSelect(Item item, String text, int position) {
            onChoose((a_3) item, text, position);
        }
    }

    /**
     * Hears the number that a number row takes.
     */
    public interface e_2 {
        void onNumber(a_3 item, int number);
    }

    /**
     * Checks a text row's input: returns it as it is to be taken, or throws with the reason.
     */
    public interface o {
        String validate(String text) throws p;
    }

    /**
     * An input refused by a validator, with the reason shown to the user.
     */
    public static class p extends Exception {
        public p(String message) {
            super(message);
        }
    }

    public a_2(com.zalvatia.b.c.a_2 host) {
        super(host);
    }

    @Override
    protected Item newItem(int kind, View view) {
        return new a_3(kind, view);
    }

    public a_3 textRow(int id) {
        return (a_3) newItem(TEXT, host.findViewById(id));
    }

    public a_3 linesRow(int id) {
        return (a_3) newItem(LINES, host.findViewById(id));
    }

    public a_3 numberRow(int id) {
        return (a_3) newItem(NUMBER, host.findViewById(id));
    }

    public a_3 selectRow(int id, CharSequence[] items) {
        return (a_3) bindSelect(id, items);
    }

    /**
     * A row under the short names.
     */
    public class a_3 extends Item {

        private l textListener;
        private e_2 numberListener;
        private o validator;

        protected a_3(int kind, View view) {
            super(kind, view);
        }

        /**
         * The row's layout.
         */
        public a_3 rowLayout(int layoutId) {
            layout(layoutId);
            return this;
        }

        /**
         * The dialog's title.
         */
        public a_3 dialogTitle(String title) {
            this.title = title;
            return this;
        }

        public a_3 dialogTitle(int titleRes) {
            title(titleRes);
            return this;
        }

        /**
         * The value, shown in the view.
         */
        public a_3 value(Object value) {
            this.value = value;
            show();
            return this;
        }

        /**
         * The longest input, with the message for a longer one (else a default).
         */
        public a_3 maxLength(int maxLength, String... tip) {
            this.maxLength = maxLength;
            this.maxTip = tip.length > 0 ? tip[0] : null;
            return this;
        }

        /**
         * A number: the selection of a select row, the value of a number row, the shortest input
         * of a text row.
         */
        public a_3 number(int number) {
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
        public a_3 text(String current) {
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
        public a_3 showValue() {
            show();
            return this;
        }

        /**
         * The unit shown after the value.
         */
        public a_3 unit(String unit) {
            this.unit = unit;
            return this;
        }

        public a_3 listener(l listener) {
            textListener = listener;
            return this;
        }

        public a_3 listener(h listener) {
            listener((OnSelectListener) listener);
            return this;
        }

        public a_3 listener(e_2 listener) {
            numberListener = listener;
            return this;
        }

        public a_3 validator(o validator) {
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
