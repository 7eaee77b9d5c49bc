package com.norvero.show.ui.presentation.ui.base;

/**
 * What every screen of the live part does for BaseObserver when a request ends.
 */
public interface BaseUiInterface {

    /**
     * The request has ended, with or without success: hide any loading indicator.
     */
    void showLoadingComplete();

    /**
     * The server answered with an error; msg is its text.
     */
    void showDataException(String msg);

    /**
     * The server could not be reached.
     */
    void showNetworkException();
}
