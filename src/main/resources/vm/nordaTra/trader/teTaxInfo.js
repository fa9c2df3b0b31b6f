Ext.onReady(function () {
    var fields = ['ttiId', 'ttiTaxNo', 'ttiName', 'ttiContactInfo', 'ttiAccountInfo', 'ttiPayee', 'ttiReviewer', 'ttiIssuer'];
    var titles = ['ID', '税号', '名称', '联系方式', '账户信息', '收款人', '复核人', '开票人'];

    var store = Ext.create('Ext.data.Store', {
        fields: fields,
        pageSize: 10,
        autoLoad: true,
        proxy: {
            type: 'ajax',
            url: 'queryTaxInfo.ajax',
            reader: {type: 'json', root: 'data', totalProperty: 'totalCount'}
        }
    });

    var columns = [];
    Ext.each(fields, function (f, i) {
        columns.push({text: titles[i], dataIndex: f, flex: 1, hidden: i === 0, editor: i === 0 ? null : 'textfield'});
    });

    function answer(response) {
        Ext.Msg.alert('提示', response.responseText);
        store.load();
    }

    var grid = Ext.create('Ext.grid.Panel', {
        renderTo: Ext.getBody(),
        title: '税号信息 (' + '$userId' + ')',
        height: 420,
        store: store,
        columns: columns,
        selType: 'checkboxmodel',
        plugins: [Ext.create('Ext.grid.plugin.CellEditing', {clicksToEdit: 1})],
        tbar: [{
            text: '新增',
            handler: function () {
                store.insert(0, {});
            }
        }, {
            text: '保存',
            handler: function () {
                var records = Ext.Array.map(store.getModifiedRecords(), function (r) {
                    return r.getData();
                });
                Ext.Ajax.request({url: 'taxInfoSave.ajax', params: {JsonObj: Ext.encode(records)}, success: answer});
            }
        }, {
            text: '删除',
            handler: function () {
                var ids = Ext.Array.map(grid.getSelectionModel().getSelection(), function (r) {
                    return r.get('ttiId');
                });
                Ext.Ajax.request({url: 'taxInfoDelete.ajax', params: {ids: ids}, success: answer});
            }
        }],
        bbar: {xtype: 'pagingtoolbar', store: store, displayInfo: true}
    });
});
