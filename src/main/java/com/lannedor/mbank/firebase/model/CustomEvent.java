package com.lannedor.mbank.firebase.model;

/** Analytics event kinds; the logging level says how important an event is. */
public class CustomEvent {

    public enum EventLoggingLevel {
        HIGH
    }
}
