/*
 * Holds a checked sentence together with a list of match entries, each carrying a message, a short
 * message, suggested replacements, context text and a sentence. Both classes are plain mutable
 * holders: constructors and setters store the given references, and getters return them.
 */
package calrevik.supercoders.in.englishstatementchecker.model;

import java.util.List;

public class EnglishModel {
    String sentance;
    List<CorrectMatches> correctMatchesList;

    /**
     * The list reference is kept as passed, so later changes made through that list show up
     * through getCorrectMatchesList.
     */
    public EnglishModel(String sentance, List<CorrectMatches> correctMatchesList) {
        this.sentance = sentance;
        this.correctMatchesList = correctMatchesList;
    }

    public List<CorrectMatches> getCorrectMatchesList() {
        return correctMatchesList;
    }

    public String getSentance() {
        return sentance;
    }

    public void setCorrectMatchesList(List<CorrectMatches> correctMatchesList) {
        this.correctMatchesList = correctMatchesList;
    }

    public void setSentance(String sentance) {
        this.sentance = sentance;
    }

    /**
     * Being a static nested class, it can be built without an EnglishModel instance, for example
     * to fill a list before that list is handed to the outer constructor.
     */
    public static class CorrectMatches {
        String message;
        String shortMessage;
        List<String> replacements;
        String context;
        String sentence;

        /**
         * The arrayList parameter becomes the replacements field, which getReplacements later
         * returns; it is stored as the same reference, not copied.
         */
        public CorrectMatches(String message, String shortMessage, List<String> arrayList, String context, String sentence) {
            this.message = message;
            this.shortMessage = shortMessage;
            this.replacements = arrayList;
            this.context = context;
            this.sentence = sentence;
        }

        public String getContext() {
            return context;
        }

        public String getMessage() {
            return message;
        }

        public List<String> getReplacements() {
            return replacements;
        }

        public String getSentence() {
            return sentence;
        }

        public String getShortMessage() {
            return shortMessage;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setReplacements(List<String> replacements) {
            this.replacements = replacements;
        }

        public void setSentence(String sentence) {
            this.sentence = sentence;
        }

        public void setShortMessage(String shortMessage) {
            this.shortMessage = shortMessage;
        }
    }
}
