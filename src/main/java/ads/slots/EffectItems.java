package ads.slots;

// Names of the 34 effects, in the order of EffectFragment's effect numbers
public class EffectItems {
    public static final String[] effects = {"Grey", "Sepia", "Invert", "Red", "Green", "Blue", "Yellow", "Cyan",
            "Magenta", "Contrast", "Soft", "Bright", "Dark", "Vivid", "Muted", "Swap 1", "Swap 2", "Swap 3", "Swap 4",
            "Swap 5", "Noir", "Negative", "Faded", "Warm", "Cool", "Vintage", "Night", "Golden", "Pop", "Solarise",
            "Red Mono", "Blue Mono", "Washed", "Dramatic"};
}
