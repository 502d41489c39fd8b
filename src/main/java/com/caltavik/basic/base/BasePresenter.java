package com.caltavik.basic.base;

/**
 * Base class of the presenters, which are static methods returning Observables.
 */
public class BasePresenter {
}
