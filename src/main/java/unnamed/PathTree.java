/*
 * Stores recipes in a tree keyed by their tag sequences and answers lookups and prefix queries
 * over it. setEntries rebuilds the whole tree, sharing nodes for common tag prefixes. The find
 * methods either walk the tree by a path of tag names or search it depth-first for a hot-list id.
 * getMatches lists the children under a path as SearchResult items and flags the one that
 * continues a second path. The tree parcels recursively through each Node.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PathTree implements Parcelable {
  public static final Creator<PathTree> CREATOR = new PathTreeCreator();
  /**
   * setEntries never names the root; only the nodes below it carry tag names.
   */
  public Node root = new Node();

  public PathTree() {
    super();
  }

  public Recipe findEntry(String id) {
    return this.findEntry(this.root, id);
  }

  /**
   * Pre-order depth-first search: a node's own hot lists are checked before its children, and
   * children are visited in insertion order, so the first match found wins.
   */
  public final Recipe findEntry(Node node, String id) {
    if(node.hasEntry()) {
      Iterator children = node.entry.hotLists.iterator();

      while(children.hasNext()) {
        Recipe.HotList child = (Recipe.HotList)children.next();
        if(child.id.equals(id)) {
          return node.entry;
        }
      }
    }

    if(node.hasChildren()) {
      Iterator children1 = node.children.iterator();

      while(children1.hasNext()) {
        Node child1 = (Node)children1.next();
        Recipe entry = this.findEntry(child1, id);
        if(entry != null) {
          return entry;
        }
      }
    }

    return null;
  }

  /**
   * An empty path returns the root's entry. A path that ends on a node with no entry returns null,
   * just as an unknown tag does.
   */
  public Recipe findEntryByPath(List<String> path) {
    Node current = this.root;
    Iterator i = path.iterator();

    while(i.hasNext()) {
      String tag = (String)i.next();
      current = current.findChild(tag);
      if(current == null) {
        return null;
      }
    }

    if(current.hasEntry()) {
      return current.entry;
    } else {
      return null;
    }
  }

  /**
   * Replaces the existing tree instead of merging into it.
   */
  public void setEntries(List<Recipe> source) {
    this.root = new Node();
    Iterator node = source.iterator();

    while(node.hasNext()) {
      Recipe child = (Recipe)node.next();
      Node parent = this.root;
      Node newChild = null;

      // parent moves to the node addChild returns, so a recipe tagged [a, c] added after [a, b]
      // reuses node a and puts c next to b.
      for(Iterator tag = child.tags.iterator(); tag.hasNext(); parent = newChild) {
        String next = (String)tag.next();
        newChild = new Node();
        newChild.name = next;
        newChild = parent.addChild(newChild);
      }

      // A recipe with no tags leaves newChild null and is not stored; otherwise it is stored on
      // the tree node for its last tag.
      if(newChild != null) {
        newChild.entry = child;
      }
    }

  }

  public Recipe getRootEntry() {
    return this.entryOf(this.root);
  }

  /**
   * Follows only each node's first child until a node holds an entry, so siblings off that chain
   * are never checked. A childless node with no entry yields null.
   */
  public final Recipe entryOf(Node node) {
    if(node.hasEntry()) {
      return node.entry;
    } else if(node.hasChildren()) {
      return this.entryOf((Node)node.children.getFirst());
    } else {
      return null;
    }
  }

  /**
   * Returns the element of currentPath that follows path when path is a strict prefix of it.
   * Example: path [a, b] with currentPath [a, b, c, d] gives c, while [a, x, c] or [a, b] give an
   * empty string.
   */
  public final String getRemainingPath(List<String> path, List<String> currentPath) {
    if(currentPath == null) {
      return "";
    } else if(currentPath.size() <= path.size()) {
      return "";
    } else {
      for(int i = 0; i < path.size(); ++i) {
        if(!((String)path.get(i)).equals(currentPath.get(i))) {
          return "";
        }
      }

      return (String)currentPath.get(path.size());
    }
  }

  /**
   * An unknown path gives an empty list. Otherwise each child of the found node becomes a result,
   * and the child named by the remaining path is marked exactMatch.
   */
  public ArrayList<PathTree.SearchResult> getMatches(List<String> path, List<String> currentPath) {
    Node node = this.findNodeByPath(path);
    if(node == null) {
      return new ArrayList();
    } else {
      String remainingPath = this.getRemainingPath(path, currentPath);
      return this.toSearchResults(node.children, remainingPath);
    }
  }

  public boolean isEmpty() {
    // True when the root has no entry and its children list is missing or empty.
    return !this.root.hasEntry() && (this.root.children == null || this.root.children.isEmpty());
  }

  public final Node findNodeByPath(List<String> path) {
    Node current = this.root;
    Iterator i = path.iterator();

    while(i.hasNext()) {
      String tag = (String)i.next();
      current = current.findChild(tag);
      if(current == null) {
        return null;
      }
    }

    return current;
  }

  public final ArrayList<PathTree.SearchResult> toSearchResults(List<Node> source, String text) {
    if(source == null) {
      return new ArrayList();
    } else {
      // Results keep the children's insertion order.
      ArrayList result = new ArrayList(source.size());
      Iterator iterator = source.iterator();

      while(iterator.hasNext()) {
        Node node = (Node)iterator.next();
        PathTree.SearchResult searchResult = new PathTree.SearchResult();
        searchResult.name = node.name;
        searchResult.hasEntry = node.hasEntry();
        searchResult.exactMatch = node.name.equals(text);
        result.add(searchResult);
      }

      return result;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeParcelable(this.root, flags);
  }

  public PathTree(Parcel in) {
    this.root = (Node)in.readParcelable(Node.class.getClassLoader());
  }

  static class Node implements Parcelable, Comparable<Node> {
    public static final Creator<Node> CREATOR = new NodeCreator();
    public LinkedList<Node> children;
    public String name;
    public Recipe entry;

    public Node() {
      super();
    }

    public boolean hasEntry() {
      return this.entry != null;
    }

    /**
     * A linear scan for an exact name that returns the first match; addChild keeps sibling names
     * unique.
     */
    public Node findChild(String name) {
      if(this.children == null) {
        return null;
      } else {
        Iterator iterator = this.children.iterator();

        Node child;
        do {
          if(!iterator.hasNext()) {
            return null;
          }

          child = (Node)iterator.next();
        } while(!child.name.equals(name));

        return child;
      }
    }

    public boolean hasChildren() {
      return this.children != null && !this.children.isEmpty();
    }

    /**
     * Returns the node actually in the tree: an existing sibling with the same name takes the
     * place of the argument, which is then discarded.
     */
    public Node addChild(Node child) {
      if(this.children == null) {
        this.children = new LinkedList();
        this.children.add(child);
        return child;
      } else {
        Node existingChild = this.findChild(child.name);
        if(existingChild != null) {
          return existingChild;
        } else {
          this.children.add(child);
          return child;
        }
      }
    }

    @Override
    public int compareTo(Node another) {
      // Orders nodes alphabetically by name using String.compareTo.
      return this.name.compareTo(another.name);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
      // The write order of children, name, entry must match the order the reading constructor
      // below uses.
      parcel.writeList(this.children);
      parcel.writeString(this.name);
      parcel.writeParcelable(this.entry, flags);
    }

    public Node(Parcel in) {
      // The list is allocated before reading, so a restored node's children field is never null.
      this.children = new LinkedList();
      in.readList(this.children, Node.class.getClassLoader());
      this.name = in.readString();
      this.entry = (Recipe)in.readParcelable(Recipe.class.getClassLoader());
    }
  }

  public static class SearchResult implements Parcelable {
    public static final Creator<PathTree.SearchResult> CREATOR = new SearchResultCreator();
    public String name;
    public boolean hasEntry;
    public boolean exactMatch;

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.name);
      // Each boolean is written as one byte, 1 for true, and read back as true for any non-zero
      // byte.
      dest.writeByte(this.hasEntry?(byte)1:0);
      dest.writeByte(this.exactMatch?(byte)1:0);
    }

    public SearchResult() {
    }

    public SearchResult(Parcel in) {
      this.name = in.readString();
      this.hasEntry = in.readByte() != 0;
      this.exactMatch = in.readByte() != 0;
    }
  }
}
