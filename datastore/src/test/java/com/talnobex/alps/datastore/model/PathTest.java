package com.talnobex.alps.datastore.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PathTest {

    @Test
    void constructorsSplitHeadAndTail() {
        Path full = new Path(" /admin/policies/p1 ");
        assertEquals("admin", full.getHead());
        assertEquals("policies/p1", full.getTail());
        assertEquals("/admin/policies/p1", full.toString());
        assertEquals("admin/policies/p1", full.toString(false));

        Path joined = new Path("/admin/policies/", "/p1");
        assertEquals(full, joined);
        assertEquals("/admin", new Path("admin", "").toString());
    }

    @Test
    void removeHeadPathStripsOnlyAMatchingRoot() {
        Path path = new Path("/admin/policies/p1");

        assertEquals("policies/p1", path.removeHeadPath(new Path("admin")).toString(false));
        assertEquals("p1", path.removeHeadPath(new Path("/admin/policies")).toString(false));
        assertEquals("admin/policies/p1", path.removeHeadPath(new Path("other")).toString(false));
    }

    @Test
    void hasRootPathMatchesWholeParts() {
        Path path = new Path("/admin/policies/p1");

        assertTrue(path.hasRootPath(new Path("admin/policies")));
        assertFalse(path.hasRootPath(new Path("admin/other")));
        assertFalse(new Path("/admin").hasRootPath(new Path("admin/policies")));
    }
}
