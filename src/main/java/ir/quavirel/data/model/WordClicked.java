package ir.quavirel.data.model;

/**
 * A word of a paragraph made clickable, with its start and end offsets in the text.
 */
public class WordClicked {

    private String word;

    private int start;

    private int end;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
