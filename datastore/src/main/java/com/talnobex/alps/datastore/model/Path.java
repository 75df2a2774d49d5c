/*
 * Parses a slash-separated path into a head, its first segment, and a tail holding the remaining
 * segments, then rebuilds, URL-encodes and compares paths segment by segment. Both constructors
 * normalise their input into this head/tail form. getHeadPath and getTailPath re-parse those
 * parts, which lets hasRootPath and removeHeadPath recurse one segment at a time.
 */
package com.talnobex.alps.datastore.model;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

/**
 * Utility to provide path access to nested objects
 *
 */
public class Path
{
    public static final String UTF_8 = "UTF-8";

    public static final char SEPARATOR = '/';

    public static final String SEPARATOR_STR = String.valueOf(SEPARATOR);

    private String head;

    private String tail;

    public Path(String fullPath)
    {
        // Trims and drops one leading separator, so "/a/b/c" becomes "a/b/c" and splits into head
        // "a" and tail "b/c"; an empty or blank input gives an empty head and tail.
        fullPath = fullPath.trim();

        if (!fullPath.isEmpty() && (fullPath.charAt(0) == SEPARATOR))
        {
            fullPath = fullPath.substring(1);
        }

        // The limit of two keeps every segment after the first together in the tail.
        String[] parts = StringUtils.split(fullPath, SEPARATOR_STR, 2);

        if (parts == null)
        {
            parts = new String[] { fullPath };
        }

        if (parts.length > 0)
        {
            setHead(parts[0]);
        }
        else
        {
            setHead("");
        }

        if (parts.length > 1)
        {
            setTail(parts[1]);
        }
        else
        {
            setTail("");
        }
    }

    public Path(String head, String tail)
    {
        // Strips one separator at the join, so Path("a/b", "/c") ends with head "a" and tail
        // "b/c"; segments beyond the head's first move in front of the given tail.
        head = head.trim();

        tail = tail.trim();

        if (tail.startsWith(SEPARATOR_STR))
        {
            tail = tail.substring(1);
        }

        if (head.endsWith(SEPARATOR_STR))
        {
            head = head.substring(0, head.length() - 1);
        }

        Path headPath = new Path(head);

        setHead(headPath.getHead());

        if (!headPath.getTail().isEmpty())
        {
            StringBuilder newTail = new StringBuilder(headPath.getTail());

            if (!tail.isEmpty())
            {
                newTail.append(SEPARATOR_STR).append(tail);
            }

            setTail(newTail.toString());
        }
        else
        {
            setTail(tail);
        }
    }

    @Override
    public String toString()
    {
        return toString(true);
    }

    /**
     * With includeRoot the result starts with a separator, as in "/a/b/c"; without it the result
     * is "a/b/c".
     */
    public String toString(boolean includeRoot)
    {
        StringBuilder sb = new StringBuilder();

        if (includeRoot)
        {
            sb.append(SEPARATOR_STR);
        }

        sb.append(getHead());

        if (!getTail().isEmpty())
        {
            sb.append(SEPARATOR_STR).append(getTail());
        }

        return sb.toString();
    }

    public String toUrlString()
    {
        return toUrlString(toString());
    }

    /**
     * Encodes the whole string, separators included, so "/a/b" becomes "%2Fa%2Fb"; the checked
     * exception is rethrown unchecked because UTF-8 is a standard charset.
     */
    public static String toUrlString(String path)
    {
        try
        {
            return URLEncoder.encode(path, UTF_8);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new RuntimeException(e);
        }
    }

    public static String fromUrlString(String path)
    {
        try
        {
            return URLDecoder.decode(path, UTF_8);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new RuntimeException(e);
        }
    }

    public Path getHeadPath()
    {
        return new Path(getHead());
    }

    public Path getTailPath()
    {
        return new Path(getTail());
    }

    /**
     * Remove the given path as the root of the current path.
     *
     * @param remove The root path to remove
     *
     * @return This path without the given path from the first part onwards
     */
    public Path removeHeadPath(Path remove)
    {
        // Returns this same instance unchanged when remove is not a root of it. For example,
        // "/a/b/c" less "/a/b" drops "a" to give "b/c", then recurses with "b" to give "c".
        Path newPath = this;

        if (hasRootPath(remove))
        {
            newPath = newPath.getTailPath();

            if (!remove.getTail().isEmpty())
            {
                newPath = newPath.removeHeadPath(remove.getTailPath());
            }

        }

        return newPath;
    }

    /**
     * Has this path a root path of the specified root.
     *
     * @param root The root path to check
     *
     * @return True if this path has the specified root path
     */
    public boolean hasRootPath(Path root)
    {
        // Matches whole segments, not characters: "a/b" is a root of "a/b/c" but not of "a/bc",
        // and a root longer than this path fails once this path's tail runs out.
        boolean isRoot = root.getHead().equals(getHead());

        if (isRoot && !root.getTail().isEmpty())
        {
            isRoot = !getTail().isEmpty();

            isRoot = isRoot && new Path(getTail()).hasRootPath(new Path(root.getTail()));
        }

        return isRoot;
    }

    public String getHead()
    {
        return head;
    }

    public String getTail()
    {
        return tail;
    }

    public void setHead(String head)
    {
        this.head = head;
    }

    public void setTail(String tail)
    {
        this.tail = tail;
    }

    public Path()
    {
        super();
    }

    /**
     * Compares head and tail with null checks because the no-arg constructor leaves both fields
     * null.
     */
    @Override
    public boolean equals(final Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (!(o instanceof Path))
        {
            return false;
        }
        final Path other = (Path) o;
        // canEqual lets a subclass refuse equality, so the comparison stays symmetric.
        if (!other.canEqual(this))
        {
            return false;
        }
        final Object thisHead = getHead();
        final Object otherHead = other.getHead();
        if (thisHead == null ? otherHead != null : !thisHead.equals(otherHead))
        {
            return false;
        }
        final Object thisTail = getTail();
        final Object otherTail = other.getTail();
        if (thisTail == null ? otherTail != null : !thisTail.equals(otherTail))
        {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other)
    {
        return other instanceof Path;
    }

    @Override
    public int hashCode()
    {
        // The hash mixes head then tail and uses 43 for a null field, so it stays consistent with
        // equals.
        final int PRIME = 59;
        int result = 1;
        final Object head = getHead();
        result = result * PRIME + (head == null ? 43 : head.hashCode());
        final Object tail = getTail();
        result = result * PRIME + (tail == null ? 43 : tail.hashCode());
        return result;
    }
}
