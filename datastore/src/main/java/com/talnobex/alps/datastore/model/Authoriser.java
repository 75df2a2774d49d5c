package com.talnobex.alps.datastore.model;

/**
 * Resolves the paths under which an administrator owns devices and policies
 *
 */
public class Authoriser
{
    /**
     * Resolve the owner of the given administrator.
     *
     * @param adminId The administrator id
     *
     * @return The owner path of the administrator
     */
    public Path resolveOwner(String adminId)
    {
        return new Path(adminId);
    }
}
