/*
 * Enumerates the app's screens and quizzes, each tagged with a path and a Type. get maps a path
 * back to an item but searches only the two pages and the test, so a quiz path or an unknown path
 * yields null.
 */
package com.dalbenex.acuity.apiservice;

import java.io.Serializable;

/** The app's pages, tests and quizzes, each with its deep-link path. */
public enum AppItem implements Serializable {
    MAIN_PAGE("/main", Type.PAGE),
    SETTING_PAGE("/settings", Type.PAGE),
    VISUAL_ACUITY("/visual_acuity", Type.TEST),
    CATARACT_AWARENESS_QUIZ("/cataract_awareness_quiz", Type.QUIZ),
    GENERAL_EYE_AWARENESS_QUIZ("/general_eye_awareness_quiz", Type.QUIZ),
    GLAUCOMA_AWARENESS_QUIZ("/glaucoma_awareness_quiz", Type.QUIZ);

    public enum Type {
        PAGE, TEST, QUIZ
    }

    private final String path;
    private final Type type;

    AppItem(String path, Type type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public Type getType() {
        return type;
    }

    /** The item with a screen at this path, or null (the quizzes have no screen here). */
    public static AppItem get(String path) {
        // Each item's stored path is compared with equals against the argument, so a null path
        // never matches and also returns null.
        for (AppItem item : new AppItem[]{MAIN_PAGE, SETTING_PAGE, VISUAL_ACUITY}) {
            if (item.path.equals(path)) {
                return item;
            }
        }
        return null;
    }
}
