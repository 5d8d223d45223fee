package ru.noties.jlatexmath.android;

public final class R {

    private R() {
    }

    public static final class styleable {

        private styleable() {
        }

        public static int[] JLatexMathView = {
                R.attr.jlmv_alignHorizontal,
                R.attr.jlmv_alignVertical,
                R.attr.jlmv_background,
                R.attr.jlmv_latex,
                R.attr.jlmv_textColor,
                R.attr.jlmv_textSize
        };

        public static int JLatexMathView_jlmv_alignHorizontal = 0;
        public static int JLatexMathView_jlmv_alignVertical = 1;
        public static int JLatexMathView_jlmv_background = 2;
        public static int JLatexMathView_jlmv_latex = 3;
        public static int JLatexMathView_jlmv_textColor = 4;
        public static int JLatexMathView_jlmv_textSize = 5;
    }

    public static final class attr {

        private attr() {
        }

        public static int jlmv_alignHorizontal = 2130969440;
        public static int jlmv_alignVertical = 2130969441;
        public static int jlmv_background = 2130969442;
        public static int jlmv_latex = 2130969443;
        public static int jlmv_textColor = 2130969444;
        public static int jlmv_textSize = 2130969445;

    }

    public static final class id {

        private id() {
        }

        public static int center = 2131296865;
        public static int end = 2131297131;
        public static int start = 2131298311;
    }
}
