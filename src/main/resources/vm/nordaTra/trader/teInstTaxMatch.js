Ext.onReady(function () {
    var fields = ['ttiId', 'ttiTaxNo', 'ttiName', 'ttiContactInfo', 'ttiAccountInfo', 'ttiPayee', 'ttiReviewer', 'ttiIssuer'];
    var columns = [
        {text: '税号', dataIndex: 'ttiTaxNo', flex: 1}, {text: '名称', dataIndex: 'ttiName', flex: 1},
        {text: '联系方式', dataIndex: 'ttiContactInfo', flex: 1}, {text: '账户信息', dataIndex: 'ttiAccountInfo', flex: 1},
        {text: '收款人', dataIndex: 'ttiPayee'}, {text: '复核人', dataIndex: 'ttiReviewer'}, {text: '开票人', dataIndex: 'ttiIssuer'}
    ];

    // 机构当前对应的税号信息
    var instStore = Ext.create('Ext.data.Store', {fields: fields});
    // 可选的税号
    var treeStore = Ext.create('Ext.data.TreeStore', {
        root: {expanded: true},
        proxy: {type: 'ajax', url: 'getTaxNoTree.ajax'}
    });
    var pageStore = Ext.create('Ext.data.Store', {
        fields: fields,
        autoLoad: true,
        proxy: {
            type: 'ajax',
            url: 'queryInstTaxMap.ajax',
            reader: {type: 'json', root: 'data', totalProperty: 'totalCount'}
        }
    });

    var instField = Ext.create('Ext.form.field.Text', {fieldLabel: '机构号', labelWidth: 60});
    var tree = Ext.create('Ext.tree.Panel', {
        title: '税号', width: 300, height: 240, store: treeStore, rootVisible: false
    });

    function lookUp() {
        Ext.Ajax.request({
            url: 'queryTaxByInstId.ajax',
            params: {JsonObj: Ext.encode({INST_ID: instField.getValue()})},
            success: function (response) {
                instStore.loadData(Ext.decode(response.responseText).dataList || []);
            }
        });
    }

    Ext.create('Ext.panel.Panel', {
        renderTo: Ext.getBody(),
        title: '机构税号匹配 (' + '$userId' + ')',
        layout: {type: 'vbox', align: 'stretch'},
        height: 620,
        tbar: [instField, {text: '查询', handler: lookUp}, {
            text: '保存',
            handler: function () {
                var node = tree.getSelectionModel().getSelection()[0];
                if (!node) {
                    Ext.Msg.alert('提示', '请选择税号');
                    return;
                }
                Ext.Ajax.request({
                    url: 'instTaxSave.ajax',
                    params: {JsonObj: Ext.encode([{INST_ID: instField.getValue(), TAX_NO: node.getId()}])},
                    success: function (response) {
                        Ext.Msg.alert('提示', response.responseText);
                        lookUp();
                    }
                });
            }
        }],
        items: [{
            xtype: 'container', layout: 'hbox', height: 240,
            items: [tree, {xtype: 'grid', title: '机构税号信息', flex: 1, height: 240, store: instStore, columns: columns}]
        }, {
            xtype: 'grid', title: '税号信息', flex: 1, store: pageStore, columns: columns,
            bbar: {xtype: 'pagingtoolbar', store: pageStore, displayInfo: true}
        }]
    });
});
