package com.bravalix.sensitive;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Matches dictionary words by first char, last char and a polynomial hash. A text range counts as
 * a word when it runs from a start char to an end char and its hash's bucket in wordHashes holds
 * it.
 */
public class SensitiveWordFilter {

    final int alphabetSize = Character.MAX_VALUE + 1; // Size of the per-character lookup tables.
    final boolean[] startChars = new boolean[alphabetSize]; // Denotes which characters are start characters of some word.
    final boolean[] endChars = new boolean[alphabetSize]; // Denotes which characters are end characters of some word.
    final Map<Integer, Set<String>> wordHashes = new HashMap<Integer, Set<String>>(); // Words grouped by their hash.
    int maxWordLength = 0; // Length of the longest word in the dict.

    /**
     * Built once by getInstance; words added later through addWord go into this same shared
     * dictionary.
     */
    static SensitiveWordFilter instance;

    /**
     * Returns the shared filter, loading the dictionary from the "sms.dic" asset on first use.
     */
    public static SensitiveWordFilter getInstance(Context context) {
        if(instance == null) {
            try {
                InputStream is = context.getResources().getAssets().open("sms.dic");
                // Assigned only after the asset opened, so a failed open leaves instance null and
                // the next call tries again.
                instance = new SensitiveWordFilter();
                instance.loadWords(is);
            }
            catch(IOException e) {
                e.printStackTrace();
                // getInstance declares no checked exception, so this wrapper is unchecked and
                // reaches the caller instead of a null filter.
                throw new com.zalvatia.e.AfException(e);
            }
        }
        return instance;
    }

    /**
     * Reads the sensitive words, one per line, from a stream and closes it.
     *
     * @param inputStream Stream with the sensitive words.
     */
    public void loadWords(InputStream inputStream) {

        // Decoded with the platform default charset; one word per line, and addWord drops empty
        // lines.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                addWord(line);
            }
        }
        catch (IOException e) {
            // Words read before the error stay in the dictionary; the reader is still closed
            // below.
            e.printStackTrace();
        }
        try {
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Add one word to the dictionary.
     *
     * @param word Word to be added. Empty words are ignored.
     */
    public void addWord(String word) {
        int wordLength = word.length();
        if (wordLength > 0) {
            startChars[word.charAt(0)] = true;
            endChars[word.charAt(wordLength - 1)] = true;
            // Hashed from the last char back to the first, the order the scans use when walking
            // back from an end char. Example: "ab" gives 98, then 98*31+97 = 3135.
            int hash = hashRange(0, wordLength, word);
            Set<String> bucket = wordHashes.get(hash);
            if (bucket == null) {
                bucket = new HashSet<String>();
                wordHashes.put(hash, bucket);
            }
            if (wordLength > maxWordLength) {
                maxWordLength = wordLength;
            }
            bucket.add(word);
        }
    }

    /**
     * Replaces all sensitive words in a String with some other character.
     *
     * Characters that are not a part of the words are untouched.
     *
     * @param text String in which the sensitive words are to be masked.
     * @param charToReplaceWith  The character used to replace the letters of sensitive words.
     * @return String with all sensitive words replaced with the given character.
     */
    public String maskWords(String text, Character charToReplaceWith) {

        int textLength = text.length();
        int startIndexBaseForCurrentWord = 0; // Base index for where the starting characters for the current word is stored in startIndexes.
        int numStartCharsFound = 0; // Total number of start characters found since scanning has began. Used as a pointer for startIndexes.
        // Sized maxWordLength because a word ending at i starts within the last maxWordLength
        // positions, which hold at most that many start chars. With no words it is empty and never
        // indexed, since no char is then a start char.
        int[] startIndexes = new int[maxWordLength]; // Circular buffer with the indexes of the most recent start characters.
        StringBuilder textBuilder = new StringBuilder(text); // We build this in order to mask sensitive words.

        for (int i = 0; i < textLength; i++) {
            char currentChar = textBuilder.charAt(i);

            // If this is a start character, remember its index and update base.
            if (startChars[currentChar]) {
                // Once the startIndexes buffer is full, the base moves on to the oldest remaining entry.
                startIndexBaseForCurrentWord = (numStartCharsFound < maxWordLength) ? 0 : (startIndexBaseForCurrentWord % maxWordLength + 1) % maxWordLength;
                // Example with maxWordLength 3: the fourth start sets the base to 1 and overwrites
                // slot 0, leaving the oldest start in slot 1.
                startIndexes[numStartCharsFound % maxWordLength] = i;
                numStartCharsFound++;
            }

            // If this is an end character, traverse back through start characters whose words might end here and test them.
            if (endChars[currentChar] && numStartCharsFound > 0) {
                int j = i + 1; // Index j used to scan a word range bottom-up (so first item should actually be j-1).
                int countdown = numStartCharsFound - 1;  // Pointer into startIndexes to the next start character expected while scanning back.
                int hash = 0;

                // Keep expanding the previous string with an additional character until limit is reached. Check if the range is in the hashtable.
                while (j-- > startIndexes[startIndexBaseForCurrentWord]) {
                    // Runs from i down to the oldest buffered start inclusive; with sparse start
                    // chars this span can exceed maxWordLength.
                    hash = extendHash(hash, textBuilder.charAt(j));

                    if (j == startIndexes[countdown % maxWordLength]) { // Do a hashtable lookup, then modulo wordStartIndex length (countdown) to avoid index out of bounds errors that occur because of the use of circular buffer.
                        countdown--;
                        // Only start positions are looked up, nearest first, so the shortest match
                        // ending at i is masked and the break skips longer ones.
                        Set<String> hashCollisions = wordHashes.get(hash);
                        if (hashCollisions != null && hashCollisions.contains(textBuilder.substring(j, i + 1))) {
                            for (int k = j; k <= i; k++) {
                                // Masked chars stay in textBuilder, so later backward scans hash
                                // the replacement char and miss words overlapping this range.
                                textBuilder.setCharAt(k, charToReplaceWith);
                            }
                            break;
                        }
                    }
                }
            }
        }
        return textBuilder.toString();
    }

    /**
     * Finds all sensitive words contained in a String.
     *
     * @param text String in which the sensitive words are to be searched.
     * @return Set containing all sensitive words.
     */
    public Set<String> findWords(String text) {

        int textLength = text.length();
        int startIndexBaseForCurrentWord = 0; // Base index for where the starting characters for the current word is stored in startIndexes.
        int numStartCharsFound = 0; // Total number of start characters found since scanning has began. Used as a pointer for startIndexes.
        int[] startIndexes = new int[maxWordLength]; // Circular buffer with the indexes of the most recent start characters.

        // Always returned non-null; empty when nothing matches.
        Set<String> result = new HashSet<String>();

        for (int i = 0; i < textLength; i++) {
            char currentChar = text.charAt(i);

            // If this is a start character, remember its index and update base.
            if (startChars[currentChar]) {
                // Once the startIndexes buffer is full, the base moves on to the oldest remaining entry.
                startIndexBaseForCurrentWord = (numStartCharsFound < maxWordLength) ? 0 : (startIndexBaseForCurrentWord % maxWordLength + 1) % maxWordLength;
                startIndexes[numStartCharsFound % maxWordLength] = i;
                numStartCharsFound++;
            }

            // If this is an end character, traverse back through start characters whose words might end here and test them.
            if (endChars[currentChar] && numStartCharsFound > 0) {
                int j = i + 1; // Index j used to scan a word range bottom-up (so first item should actually be j-1).
                int countdown = numStartCharsFound - 1;  // Pointer into startIndexes to the next start character expected while scanning back.
                int hash = 0;

                // Keep expanding the previous string with an additional character until limit is reached. Check if the range is in the hashtable.
                while (j-- > startIndexes[startIndexBaseForCurrentWord]) {
                    hash = extendHash(hash, text.charAt(j));

                    // Do a hashtable lookup, then modulo wordStartIndex length (countdown) to avoid index out of bounds errors that occur because of the use of circular buffer.
                    if (j == startIndexes[countdown % maxWordLength]) {
                        countdown--;

                        Set<String> hashCollisions = wordHashes.get(hash);
                        if (hashCollisions != null && hashCollisions.contains(text.substring(j, i + 1))) {
                            // One word per end position, the shortest; the text is left unchanged,
                            // so overlapping words can all be found.
                            result.add(text.substring(j, i + 1));
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Extend a hash with the chars of a range, from the last one back to the first.
     *
     * @param hash Hash to start from.
     * @param endIndex End index of the word range, which starts at 0. Exclusive.
     * @param text Input text.
     * @return Hash code of the char range.
     */
    private int hashRange(int hash, int endIndex, String text) {
        while (endIndex-- > 0) {
            hash = extendHash(hash, text.charAt(endIndex));
        }
        return hash;
    }

    /**
     * Extend a polynomial hash with one additional char.
     *
     * @param hash Hash so far.
     * @param nextCharacter Character to add.
     * @return The extended hash.
     */
    private int extendHash(int hash, Character nextCharacter) {
        // int overflow wraps, which is harmless because indexing and scanning both hash through
        // this method.
        return hash * 31 + nextCharacter;
    }

}
