package com.tencent.map.locussynchro.model;

/**
 * The options of a passenger: the trace is uploaded at the passenger interval.
 */
public class PassengerSynchroOptions extends SynchroOptions {
}
