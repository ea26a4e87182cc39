package rm.com.audiowave;

public final class R {
    public static final class attr {
        public static final int animateExpansion = 2130903092;
        public static final int chunkHeight = 2130903226;
        public static final int chunkRadius = 2130903227;
        public static final int chunkSpacing = 2130903228;
        public static final int chunkWidth = 2130903229;
        public static final int minChunkHeight = 2130903705;
        public static final int progress = 2130903830;
        public static final int touchable = 2130904097;
        public static final int waveColor = 2130904131;

        private attr() {}
    }
    public static final class styleable {
        public static final int[] AudioWaveView = new int[] {2130903092, 2130903226, 2130903227, 2130903228, 2130903229, 2130903705, 2130903830, 2130904097, 2130904131};
        public static final int AudioWaveView_animateExpansion = 0;
        public static final int AudioWaveView_chunkHeight = 1;
        public static final int AudioWaveView_chunkRadius = 2;
        public static final int AudioWaveView_chunkSpacing = 3;
        public static final int AudioWaveView_chunkWidth = 4;
        public static final int AudioWaveView_minChunkHeight = 5;
        public static final int AudioWaveView_progress = 6;
        public static final int AudioWaveView_touchable = 7;
        public static final int AudioWaveView_waveColor = 8;

        private styleable() {}
    }

    private R() {}
}
