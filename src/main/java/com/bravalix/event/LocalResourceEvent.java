/*
 * Values for removal, download start, finished download and installation of local backgrounds and
 * fonts.
 */
package com.bravalix.event;

public enum LocalResourceEvent {
    LocalBackgroundRemoved,
    LocalFontRemoved,
    LocalBackgroundDownload,
    LocalFontDownload,
    LocalBackgroundDownloaded,
    LocalFontDownloaded,
    LocalFontInstalled,
    LocalBackgroundInstalled
}
