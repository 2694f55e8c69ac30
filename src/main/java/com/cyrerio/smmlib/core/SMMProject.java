/*
 * Keeps one ISMMProject in a static field; each setProject call replaces the previous one.
 */
package com.cyrerio.smmlib.core;

/**
 * Holds the app's ISMMProject.
 */
public class SMMProject {
    private static ISMMProject sProject;

    public static void setProject(ISMMProject project) {
        sProject = project;
    }
}
