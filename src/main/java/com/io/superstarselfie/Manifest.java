package com.io.superstarselfie;

/**
 * Holds permission name constants declared under this application's package.
 */
public final class Manifest {

  public static final class permission {
    /**
     * Permission required to receive messages via the Cloud To Device Messaging service provided by the GCM Connection Server.
     */
    public static final String C2D_MESSAGE = "com.io.superstarselfie.permission.C2D_MESSAGE";
  }
}
