package de.lornerio.application;

/**
 * Dies bekommt man, wenn man Timeout erreicht, bei {@linkplain IApplicationContext#doWork}-Aufrufen
 * 
 */
public class TimeoutException extends Exception {
    
}
