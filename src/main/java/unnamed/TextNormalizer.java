package unnamed;

/**
 * Normalises typed search text: trims it, turns Persian and Arabic digits into ASCII digits and
 * the Arabic yeh and kaf into their Persian forms. A null text gives "".
 */
public class TextNormalizer {

    private static TextNormalizer instance;

    public static synchronized TextNormalizer getInstance() {
        if (instance == null)
            instance = new TextNormalizer();
        return instance;
    }

    public String normalize(String text) {
        if (text == null)
            return "";
        StringBuilder result = new StringBuilder();
        for (char c : text.trim().toCharArray()) {
            if (c >= '\u06f0' && c <= '\u06f9')
                c = (char) ('0' + c - '\u06f0');
            else if (c >= '\u0660' && c <= '\u0669')
                c = (char) ('0' + c - '\u0660');
            else if (c == '\u064a')
                c = '\u06cc';
            else if (c == '\u0643')
                c = '\u06a9';
            result.append(c);
        }
        return result.toString();
    }
}
