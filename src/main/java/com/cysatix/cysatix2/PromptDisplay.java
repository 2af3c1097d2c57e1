package com.cysatix.cysatix2;

import io.reactivex.Maybe;

/**
 * Displays prompts to the user.
 */
public interface PromptDisplay {

    /**
     * Prompts user to enter some information. User can cancel prompt.
     *
     * @param promptText text to be displayed to user
     * @return
     * empty - if user cancels prompt
     * entered value - if user entered a value successfully
     */
    Maybe<Object> showPrompt(String promptText);
}
